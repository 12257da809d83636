#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class paths (main AARs into target/classes, test-only AARs into
# target/test-classes), jetifies the support-library AARs, and runs aapt over the app's and the AARs'
# resources to make the R classes and the resource package (target/resources.ap_) that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
JETIFIER=build-tools/node_modules/.bin/jetifier-standalone
[ -x "$JETIFIER" ] || npm install --prefix build-tools --no-save --silent jetifier@2.0.0 >/dev/null
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
packages=()
resdirs=()
unpack() { # aar, class output dir
  local aar=$1 out=$2 name x
  name=$(basename "$aar" .aar)
  x=$T/aar-x/$name
  mkdir -p "$x"
  unzip -q -o "$aar" -d "$x"
  local refs=""
  [ -f "$x/classes.jar" ] && refs=$(unzip -p "$x/classes.jar" | grep -aoE 'android/support/|androidx/' | sort -u || true)
  if [[ "$refs" == *android/support/* && "$refs" != *androidx/* ]]; then
    "$JETIFIER" -i "$aar" -o "$T/aar-x/$name-jetified.aar" >/dev/null 2>&1
    rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$T/aar-x/$name-jetified.aar" -d "$x"
  fi
  for jar in "$x/classes.jar" "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  done
  local pkg
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] || [ -s "$x/R.txt" ]; then
    packages+=("$pkg")
  fi
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    # Meaning-preserving rewrites for aapt v1 against API 29 (see shared/BUILD-NOTES.md).
    find "$x/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
    find "$x/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    resdirs+=(-S "$x/res")
  fi
}
for aar in $T/aar/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar-test/*.aar; do [ -e "$aar" ] && unpack "$aar" $T/test-classes; done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
printf '%s\n' "${resdirs[@]}" > $T/aapt-res.txt
echo "$extra" > $T/aapt-extra.txt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
