#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs onto the class path and makes R and the
# resource package with Debian's aapt, then tells Robolectric where they are.
set -eu
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p $t/classes $t/test-aar-classes $t/generated-sources/r $t/aar-unpacked
res_args=() pkgs=com.zalnolor.CarManagementCommon:com.zalnolor.baseproject
unpack() { # aar, class dir
  local d=$t/aar-unpacked/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$1" -d "$d"; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
}
for a in $t/aars/main/*.aar; do unpack "$a" $t/classes; done
for a in $t/aars/test/*.aar; do [ -f "$t/aars/main/$(basename "$a")" ] || unpack "$a" $t/test-aar-classes; done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -F $t/classes/resources.ap_ 2> >(grep -v "iCCP" >&2)
# the project keeps its own Manifest.java
rm -f $t/generated-sources/r/com/zalnolor/*/Manifest.java
mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $t && pwd)/classes/resources.ap_
android_custom_package=com.zalnolor.JiangsuCompany
PROPS
