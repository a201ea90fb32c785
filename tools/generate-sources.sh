#!/bin/bash
# Copies src/main/java, less the files that not-compiling.txt lists, to TARGET_DIR/src-main.
# Generates the R classes and the resources APK that Robolectric loads, with Debian's aapt:
# the project's src/main/res and every library's res (android-libs/target/aar-res) compiled
# together, R for the manifest's package, for each R package the code imports and for each
# library package whose classes read their R.
# Usage: generate-sources.sh PROJECT_ROOT TARGET_DIR
set -euo pipefail
root=$(cd "$1" && pwd)
target=$(mkdir -p "$2" && cd "$2" && pwd)
libres=$root/android-libs/target/aar-res
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/src-main"
mkdir -p "$target/src-main"
(cd "$root/src/main/java" && find . -type f | sed 's#^\./##' \
  | grep -vxF -f <(grep -v -e '^#' -e '^$' "$root/not-compiling.txt") \
  | tar -cf - -T - | tar -xf - -C "$target/src-main")
# R packages that the project's code imports besides the manifest's
project_packages=(
  ru.rt.video.vod.tv com.tordaria.zabava com.tordaria.zabava.tv ru.rt.video.app.uikit
  com.quadenex.viewrightplayer2 ru.rt.video.app.payment ru.rt.video.app.tv.feature_tutorial
  ru.rt.video.player ru.rt.video.app.qa_versions_browser ru.rt.video.app.network
  ru.rt.video.app.network_data ru.rt.video.app.push ru.rt.video.app.pincode
  ru.rt.video.app.analytic ru.rt.video.app.blocking ru.rt.video.app.di ru.rt.video.app.reminders
)
packages=$( (printf '%s\n' "${project_packages[@]}"; cat "$libres/packages.txt") | sort -u | paste -sd: -)
res=(-S "$root/src/main/res")
for d in "$libres"/*/res; do res+=(-S "$d"); done
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" -I "$fw" \
  --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  2> "$target/aapt.log" || { cat "$target/aapt.log"; exit 1; }
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=ru.rt.video.app.tv
PROPS
