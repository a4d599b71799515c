#!/usr/bin/env bash
# Unpacks each AAR and puts its classes on the class path (target/classes; the test libraries' jars are on
# surefire's class path), then runs Debian's aapt over src/main/res and the AARs' res/ to write R for the app's package
# and each AAR's package, and the resources file that Robolectric reads (test_config.properties).
set -euo pipefail
target=$1 frameworkres=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
resdirs=() packages=()
for file in "$target"/aars/*.aar; do
  name=$(basename "$file" .aar) aar="$target/aars/$(basename "$file" .aar)/"
  rm -rf "$aar"; unzip -qo "$file" -d "$aar"
  case "$name" in androidx.test.*) continue ;; esac  # test libraries: surefire's class path
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && { unzip -qqo "$jar" -x "META-INF/*" -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]; }  # 11: nothing but META-INF
  done
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    resdirs+=(-S "$aar"res)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# The theme skin: src/main/skin (the sk_* resources in other colours) as the package assets/skin/theme.skin.
mkdir -p "$target/skin-assets/skin"
aapt package -f -M "$base/src/main/skin/AndroidManifest.xml" -S "$base/src/main/skin/res" -I "$frameworkres" \
  -F "$target/skin-assets/skin/theme.skin"
assets+=(-A "$target/skin-assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  --extra-packages "$extra" -I "$frameworkres" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.hawk.clean.spaceplus
PROPS
