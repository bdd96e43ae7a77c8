#!/usr/bin/env bash
# Android glue for a Gradle-less Maven build. pom.xml runs it (exec-maven-plugin,
# phase generate-sources) as: bash tools/android-res.sh ${project.build.directory}
# after maven-dependency-plugin:build-classpath wrote the AARs Maven resolved
# (transitively, in class path order) to target/aar-main.txt and target/aar-test.txt.
#  1. unpacks each AAR; unzips its classes.jar and libs/*.jar into target/classes
#     (test-scope AARs: target/test-classes), which Maven already puts on the
#     javac, kotlinc and surefire class paths;
#  2. links app + AAR resources with aapt against framework-res.apk: R.java for the
#     app and for each AAR's package -> target/generated-sources/r, and the binary
#     resources APK -> target/android/resources.ap_;
#  3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "android-res.sh: $tool not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
T=$(mkdir -p "$1" && cd "$1" && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK not found (apt-get install android-framework-res)" >&2; exit 1; }
MANIFEST=$PWD/src/main/AndroidManifest.xml
AAR=$T/aar GEN=$T/generated-sources/r OUT=$T/android
rm -rf "$AAR" "$GEN" "$OUT"
mkdir -p "$AAR" "$GEN" "$OUT" "$T/classes" "$T/test-classes/com/android/tools"

pkg_of() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }

unpack() { # $1 list file (path-separated .aar files), $2 tag, $3 class output dir
  [ -s "$1" ] || return 0
  local i=0 aar d j
  while IFS= read -r aar || [ -n "$aar" ]; do   # the list has no final newline
    [ -n "$aar" ] || continue
    i=$((i + 1))
    d=$AAR/$2-$(printf %03d $i)-$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$3"; fi
    done
  done < <(tr ':' '\n' < "$1")
  rm -f "$3/META-INF/MANIFEST.MF"
}
unpack "$T/aar-main.txt" main "$T/classes"
unpack "$T/aar-test.txt" test "$T/test-classes"

# First -S wins in aapt 1; later ones are overlays: app first, then AARs in class path order.
RES=(-S "$PWD/src/main/res") PKGS=()
for d in "$AAR"/main-*; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(pkg_of "$d/AndroidManifest.xml")
  [[ -n "$p" && " ${PKGS[*]} " != *" $p "* ]] && PKGS+=("$p")
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A "$PWD/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$OUT/resources.ap_"
echo "aapt: R.java for $(pkg_of "$MANIFEST") + ${#PKGS[@]} AAR packages: $EXTRA"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$(pkg_of "$MANIFEST")
PROPS
