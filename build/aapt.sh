#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied to target/aar (its classes.jar into target/classes,
# so that it is on the compile and test class path), then runs Debian's aapt over src/main/res and the AARs'
# res/: generates com.nortevio.jd.R,
# the R classes of the own library packages and of the AARs, and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
cfg=target/generated-test-resources/aapt/com/android/tools
mkdir -p "$gen" "$cfg" target/classes
for f in target/aar/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  fi
done
res=(-S src/main/res)
pkgs=com.nortevio.chart:com.nortevio.notification:com.nortevio.widgets
for d in target/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs=$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$pkgs" -F target/resources.ap_
top=$(pwd)
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$top/target/resources.ap_
android_custom_package=com.nortevio.jd
PROPS
