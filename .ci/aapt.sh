#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR copied to target/aar into target/classes,
# then build R and the resource APK with aapt, and tell Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
    x=$t/aar-x/$(basename "$aar" .aar)
    rm -rf "$x" && mkdir -p "$x" && (cd "$x" && jar xf "../../../$aar")
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -f "$j" ] && (cd $t/classes && jar xf "../../$j")
    done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] || [ -s "$x/R.txt" ]; then
        [ -d "$x/res" ] && find "$x/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} + && res+=(-S "$x/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.valberex.wallpaper_HD
PROPS
