cd target
c=../node_modules/@capacitor/android/capacitor/src/main
mkdir classes
for a in aar/*; do
aapt2 compile --zip $a -o $a.zip 2>/dev/null
unzip -p $a classes.jar > x.jar
unzip -qod classes x.jar
p=$p:$(unzip -p $a AndroidManifest.xml | grep -o 'package="[^"]*' | cut -c10-)
done
aapt2 compile --dir $c/res -o c.zip
aapt2 compile --dir ../src/main/res -o z.zip
awk '/class /{t=$5}/ int /{n=$4;if(t=="style")gsub("_",".",n);printf "com.dorlalor.app:%s/%s=0x%x\n",t,n,$6}' ../src/main/java/com/dorlalor/app/R.java > ids
aapt2 link -o r.apk -I $1 --manifest ../src/main/AndroidManifest.xml $(printf ' -R %s' */*.zip *.zip) -A ../src/main/assets -A $c/assets --java gen --custom-package com.getcapacitor.android --extra-packages ${p#:} --stable-ids ids --auto-add-overlay
