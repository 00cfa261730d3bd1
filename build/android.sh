#!/bin/bash
# Unpacks each AAR that Maven resolved: its classes go into target/classes, its res/ to aapt.
# Then aapt makes R for the app and each AAR package, and packs the resources that Robolectric loads.
# The sources hold androidx.leanback's R$dimen and R$drawable, androidx.startup's R$string and
# androidx.customview.poolingcontainer's R$id: those nested classes are dropped from the generated R.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res); pkgs=()
for a in $T/aar/*.aar; do
  d=$T/aar/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]:-}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
drop() { [ -f "$T/generated-sources/r/$1/R.java" ] && sed -i "/public static final class $2 {/,/^    }/d" "$T/generated-sources/r/$1/R.java"; return 0; }
drop androidx/leanback dimen; drop androidx/leanback drawable; drop androidx/startup string; drop androidx/customview/poolingcontainer id
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.github.tvbox.osc\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
# Kotlin compiles the .kt files that the pom's exclusion list leaves in.
rm -rf $T/kotlin-sources; mkdir -p $T/kotlin-sources
excluded=$(sed -n 's:.*<exclude>\(.*\)</exclude>.*:\1:p' pom.xml)
(cd src/main/java && find . -name '*.kt' | sed 's:^\./::') | while read -r f; do
  grep -qxF "$f" <<<"$excluded" || { mkdir -p "$T/kotlin-sources/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/kotlin-sources/$f"; }
done
