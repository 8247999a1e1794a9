mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib || exit
cd target
cap=../node_modules/@capacitor/android/capacitor/src/main
for aar in lib/*.aar; do
aapt2 compile --zip $aar -o $aar.zip 2>/dev/null
unzip -p $aar classes.jar > x.jar
unzip -qod classes x.jar
pkgs=$pkgs:$(unzip -p $aar AndroidManifest.xml | grep -o 'package="[^"]*' | cut -c10-)
done
aapt2 compile --dir $cap/res -o c.zip
aapt2 compile --dir ../src/main/res -o z.zip
awk '/class/{t=$5}/int /{n=$4;t~/sty/&&gsub(/_/,".",n);printf "com.dorlalor.app:%s/%s=0x%x\n",t,n,$6}' ../src/main/java/com/dorlalor/app/R.java > ids
aapt2 link -o r.apk -I lib/android-all* --manifest ../src/main/AndroidManifest.xml lib/*.zip *.zip -A ../src/main/assets -A $cap/assets --java gen --custom-package com.getcapacitor.android --extra-packages ${pkgs#:} --stable-ids ids &&
javac -d classes -cp 'classes:lib/*' $(find gen $cap/java -name '*.java') && cd .. && mvn test
