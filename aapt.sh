#!/bin/sh
# Unpacks each AAR that Maven copied to target/aar, puts its classes in target/classes, and
# compiles the app's res with every AAR's res by Debian's aapt: R for the app and for each
# library package in target/generated-sources/r, and target/resources.apk for Robolectric.
set -e
cd target
mkdir -p classes generated-sources/r
res= pkgs=
for a in aar/*.aar; do
    d=${a%.aar}
    rm -rf "$d"
    unzip -q "$a" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -q -o "$d/classes.jar" -d classes -x 'META-INF/*'
    [ ! -d "$d/res" ] || res="$res -S $d/res"
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)
    pkgs=${pkgs:+$pkgs:}$pkg
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.apk
