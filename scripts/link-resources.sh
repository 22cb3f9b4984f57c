#!/bin/sh
# Unpacks the support-library AARs onto the class path and links src/main/res with Debian's aapt:
# R classes into target/generated-sources/r, the resource package that Robolectric reads, and its config.
set -e
target="$1"
framework="$2"
base=$(pwd)
classes="$target/classes"
aars="$target/aar-unpacked"
gen="$target/generated-sources/r"
mkdir -p "$classes" "$aars" "$gen" "$classes/com/android/tools"
res_args=""
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$aars/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args="$res_args -S $dir/res"
  fi
done
mkdir -p "$base/src/main/assets"
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" -S "$base/src/main/res" $res_args \
  --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.cardview:android.support.constraint \
  -I "$framework" -F "$target/resources.ap_"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.garvavel.anotherwordgame
PROPS
