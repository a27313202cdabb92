#!/usr/bin/env bash
# Unpacks the aar dependencies, compiles the resources with Debian's aapt into R.java and a
# resource apk, and writes the config that points Robolectric at them. Run by Maven
# (generate-sources); needs aapt and android-framework-res (see .ci/run).
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
unpack() { # folder of aars, classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
      if [ -f "$d/res/values/values.xml" ]; then
        sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' "$d/res/values/values.xml"
      fi
    fi
  done
}
unpack "$t/aar" "$t/classes"
unpack "$t/test-aar" "$t/test-classes"
res=(-S src/main/res)
pkgs=()
for d in "$t"/aar/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.daltavo.puexam
PROPS
