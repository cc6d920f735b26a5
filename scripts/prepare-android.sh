#!/bin/bash
# Unpacks the AARs into target/, runs aapt once (R classes, resource apk) and writes Robolectric's test config.
set -e
cd "$(dirname "$0")/.."
R=$PWD; T=$R/target; G=$T/generated-sources/r; C=$T/test-classes/com/android/tools
mkdir -p "$T/aar" "$T/classes" "$T/tmp" "$G" "$C"
IFS=: read -ra A < "$T/aars.txt" || true
S=(); P=()
for a in "${A[@]}"; do
  d=$T/aar/$(basename "$a" .aar)
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$T/classes"
  done
  P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  [ -d "$d/res" ] || continue
  sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml 2>/dev/null || true
  S+=(-S "$d/res")
done
X=$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$G" --extra-packages "$X" -F "$T/$1.ap_"
printf '%s\n' "android_resource_apk=$T/$1.ap_" "android_merged_manifest=$R/src/main/AndroidManifest.xml" \
  "android_merged_assets=$R/src/main/assets" "android_custom_package=com.solralin.wordsearch.it" > "$C/test_config.properties"
