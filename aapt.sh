#!/bin/bash
# Run by Maven before compiling: unpacks the AARs that Maven copied to target/aar (their classes into
# target/classes), then has Debian's aapt make R.java for the app and each library, and the resource
# apk that Robolectric reads.
set -e
t=$PWD/target
rm -rf "$t/gen" "$t/aar-res" && mkdir -p "$t/gen" "$t/aar-res" "$t/classes/com/android/tools"
res=() packages=()
for aar in "$t"/aar/*.aar; do
  d="$t/aar-res/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  if [ -d "$d/res" ]; then
    # Debian's aapt reads <item type="id"> but not the short <id> tag.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$t/gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > "$t/classes/com/android/tools/test_config.properties"
