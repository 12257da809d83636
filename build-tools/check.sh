#!/usr/bin/env bash
# Developer check: runs aapt and javac over every source (no exclude list) into a scratch folder,
# against what `mvn generate-sources` prepared in target/, and prints their errors.
# Usage: build-tools/check.sh [scratch-dir]
cd "$(dirname "$0")/.."
out=${1:-/tmp/check-$$}
rm -rf "$out/r"; mkdir -p "$out/r" "$out/classes"
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
mapfile -t res < target/aapt-res.txt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(cat target/aapt-extra.txt)" \
  -J "$out/r" 2>&1 || exit 1
find src/main/java stubs "$out/r" -name '*.java' 2>/dev/null > "$out/sources.txt"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -d "$out/classes" \
  -cp "target/classes:$(cat target/cp.txt)" @"$out/sources.txt" 2>&1
