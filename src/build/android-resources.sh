#!/bin/sh
# Unpacks the AndroidX AARs onto the class path and builds the Android resources with Debian's aapt:
# one resource table per app (the same resources, so the same ids), R classes for every package that
# imports one, and a Robolectric test_config.properties per app.
# Usage: android-resources.sh <project dir>
set -e
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # <aar dir> <class dir>
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar/$(basename "$aar" .aar)
        mkdir -p "$dir" "$2"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
        # aapt 1 takes an id only as <item type="id">
        [ -f "$dir/res/values/values.xml" ] && sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$dir/res/values/values.xml"
    done
    return 0
}
unpack "$target/aar-files" "$target/classes"
unpack "$target/aar-test-files" "$target/test-classes"

res="-S $base/src/example/res -S $base/src/webshell/res -S $base/src/sdk/res"
packages=com.ralbevel.ad.sdk:com.ralbevel.ad.example:com.shenlu.kanfangyi
for dir in "$target"/aar/*; do
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    if [ -s "$dir/R.txt" ]; then
        packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done

mkdir -p "$target/generated-sources/r"
for app in example webshell; do
    gen=
    [ $app = example ] && gen="-m -J $target/generated-sources/r"
    aapt package -f $gen -M "$base/src/$app/AndroidManifest.xml" $res --auto-add-overlay \
        --extra-packages "$packages" -I $framework -F "$target/$app.ap_"
    config=$target/robolectric-$app/com/android/tools
    mkdir -p "$config"
    printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
        "$target/$app.ap_" "$base/src/$app/AndroidManifest.xml" > "$config/test_config.properties"
done
