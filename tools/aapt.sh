#!/usr/bin/env bash
# Unpacks the AARs onto the class path and runs Debian's aapt over the app's resources and theirs:
# one R for the app, written too into the library modules' and each AAR's package, and the
# resource package and test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-aar-classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=()
packages="com.prironor.main.core:com.prironor.main.report"
jar_into() { # jar dir: unzip leaves out META-INF, and exits 11 when a jar has none
  unzip -qo "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
}
unpack() { # aar dir classes-dir
  local a=$1 out=$2 name d
  name=$(basename "$a" .aar)
  d="$T/aar-x/$name"
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then jar_into "$d/classes.jar" "$out" 2>/dev/null; fi
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && jar_into "$j" "$out" 2>/dev/null; done; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  local p
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && packages="$packages:$p"
  return 0
}
for a in "$T"/aars/*.aar; do [ -f "$a" ] && unpack "$a" "$T/classes"; done
for a in "$T"/test-aars/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$T/aars/$(basename "$a")" ] && continue
  unpack "$a" "$T/test-aar-classes"
done
aapt package -f -m --auto-add-overlay \
  -J "$T/generated-sources/r" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$T/resources.ap_" \
  --extra-packages "$packages"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.prironor.tms.main.lzblt
P
