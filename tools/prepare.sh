#!/bin/bash
# Build step before compiling: stages the sources that compile (src/main/java less the pom's
# excluded.sources, plus stubs/; src/test/java less excluded.tests), puts the AARs' classes on the class path, and runs Debian's
# aapt 1 over src/main/res and every AAR's res/ to make the R classes and the resources apk
# that Robolectric reads.
set -e
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
B="$1"; shift
EXCLUDED=""; while [ $# -gt 0 ] && [ "$1" != "--tests" ]; do EXCLUDED="$EXCLUDED $1"; shift; done
[ $# -gt 0 ] && shift
EXCLUDED_TESTS="$*"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$B/java" && mkdir -p "$B/java" "$B/classes" "$B/test-classes/com/android/tools"
cp -r "$ROOT/src/main/java/." "$B/java/"
[ -d "$ROOT/stubs" ] && cp -r "$ROOT/stubs/." "$B/java/"
for f in $EXCLUDED; do rm -rf "$B/java/$f"; done
rm -rf "$B/test-java" && mkdir -p "$B/test-java"
[ -d "$ROOT/src/test/java" ] && cp -r "$ROOT/src/test/java/." "$B/test-java/"
for f in $EXCLUDED_TESTS; do rm -rf "$B/test-java/$f"; done

# Each AAR unpacked once; its classes onto the class path (target/classes is on every class path).
for aar in "$B"/aar-files/*.aar; do
  d="$B/aars/$(basename "$aar" .aar)"
  if [ ! -e "$d/.done" ]; then
    mkdir -p "$d" && unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$d" >/dev/null 2>&1 || true
    [ -f "$d/classes.jar" ] && (cd "$B/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*' >/dev/null 2>&1 || true)
    touch "$d/.done"
  fi
done

# Library res, rewritten to what aapt 1 reads.
python3 "$ROOT/tools/libres.py" "$B/aars" "$B/libres"
RES_ARGS=(-S "$ROOT/src/main/res")
PACKAGES=()
for d in "$B"/aars/*/; do
  name=$(basename "$d")
  [ -d "$B/libres/$name" ] && RES_ARGS+=(-S "$B/libres/$name")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES+=("$pkg")
done
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --custom-package com.melvenex.app \
  -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" -J "$B/java" -F "$B/resources.ap_" 2>&1 | { grep -v -e '^nothing matches overlay' -e 'ANDROID_AAPT_IGNORE' || true; }
[ "${PIPESTATUS[0]}" = 0 ]

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.melvenex.app
PROPS
