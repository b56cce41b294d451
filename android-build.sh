#!/usr/bin/env bash
# Called by pom.xml. "main": unpacks the androidx AARs, puts their classes into target/classes and
# makes R and target/resources.ap_ with Debian's aapt, plus Robolectric's test_config.properties.
# "test": puts the classes of Robolectric's own AARs into target/test-classes.
set -euo pipefail
t=target
if [ "$1" = test ]; then
    for a in $t/testaar/*.aar; do
        unzip -p "$a" classes.jar > $t/lib.jar
        unzip -qo $t/lib.jar -d $t/test-classes -x 'META-INF/*'
    done
    exit 0
fi
rm -rf $t/aar-x
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/assets $t/classes/com/android/tools
res=()
pkgs=()
for a in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ]; then
        # aapt v1 takes <id name="..."/> only as <item type="id" .../>.
        { grep -rl '<id name' "$d/res" || true; } | xargs -r sed -i 's#<id name=#<item type="id" name=#g'
        res+=(-S "$d/res")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A $t/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.elmetia.bubblebuttchallenge\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/classes/com/android/tools/test_config.properties
