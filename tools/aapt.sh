#!/usr/bin/env bash
# Makes the R classes (app, its two library packages and every AAR package that reads its own R) and the
# resource package that Robolectric loads, with Debian's aapt over the manifest, src/main/res and the AARs' res.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
fw=/usr/share/android-framework-res/framework-res.apk
res=(-S src/main/res)
# the app's own library packages, then each AAR package whose classes read their own R
pkgs=com.gardarel.agencylib:com.rallevel.rn.weshop:androidx.appcompat:androidx.appcompat.resources:androidx.cardview
pkgs=$pkgs:androidx.coordinatorlayout:androidx.core:androidx.fragment:androidx.recyclerview:androidx.transition
pkgs=$pkgs:androidx.viewpager2:com.blankj.utilcode:com.bumptech.glide:com.google.android.material
pkgs=$pkgs:com.sensorsdata.analytics.android.sdk:com.sensorsdata.analytics.android.autotrack
for a in "$out"/aar/*.aar; do
  d=${a%.aar}
  [ -f "$d/classes.jar" ] || (mkdir -p "$d" && cd "$d" && jar xf "../$(basename "$a")" classes.jar res AndroidManifest.xml)
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -I "$fw" \
  --extra-packages "$pkgs" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.gardarel.agency
PROPS
