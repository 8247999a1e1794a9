mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
cd target
capacitor=../node_modules/@capacitor/android/capacitor/src/main
mkdir classes
for aar in lib/*.aar; do
aapt2 compile --zip $aar -o $aar.zip 2>/dev/null
unzip -p $aar classes.jar > x.jar
unzip -qod classes x.jar
packages=$packages:$(unzip -p $aar AndroidManifest.xml | grep -o 'package="[^"]*' | cut -c10-)
done
aapt2 compile --dir $capacitor/res -o c.zip
aapt2 compile --dir ../src/main/res -o z.zip
awk '/class /{t=$5}/ int /{n=$4;t~/sty/&&gsub(/_/,".",n);printf "com.dorlalor.app:%s/%s=0x%x\n",t,n,$6}' ../src/main/java/com/dorlalor/app/R.java > ids
aapt2 link -o r.apk -I lib/android-all* --manifest ../src/main/AndroidManifest.xml $(printf ' -R %s' */*.zip *.zip) -A ../src/main/assets -A $capacitor/assets --java gen --custom-package com.getcapacitor.android --extra-packages ${packages#:} --stable-ids ids --auto-add-overlay
javac -nowarn -d classes -cp 'classes:lib/*' $(find gen $capacitor/java -name *.java) && cd .. && mvn test
