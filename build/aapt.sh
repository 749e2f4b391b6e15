#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin).
#  1. unpacks every AAR that maven-dependency-plugin listed (build-classpath, includeTypes=aar)
#  2. puts each AAR's classes.jar (and libs/*.jar) on the class path by extracting it
#     into target/classes (compile-scope AARs) or target/test-classes (test-only AARs)
#  3. runs Debian's aapt (v1) over the app's res, the stand-ins' res (stubs/res) plus every AAR's res and writes
#     R.java for the app package, the app's extra packages and every AAR package,
#     and the resource apk that Robolectric loads (binary resources mode).
#
# usage: aapt.sh BASEDIR BUILD_DIR APP_EXTRA_PACKAGES(colon-separated, may be empty)
set -euo pipefail

BASE=$1
OUT=$2
APP_EXTRA=${3:-}

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
STUB_RES=$BASE/stubs/res
APP_ASSETS=$BASE/src/main/assets
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_
AAR_ROOT=$OUT/aar
COMPILE_LIST=$OUT/aar-compile.classpath
TEST_LIST=$OUT/aar-test.classpath

command -v "$AAPT" >/dev/null || { echo "aapt.sh: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "aapt.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "aapt.sh: unzip not found: apt-get install -y unzip" >&2; exit 1; }

split() { [ -f "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }

rm -rf "$AAR_ROOT" "$GEN"
mkdir -p "$AAR_ROOT" "$GEN" "$OUT/classes" "$OUT/test-classes"

mapfile -t COMPILE_AARS < <(split "$COMPILE_LIST")
mapfile -t TEST_AARS < <(split "$TEST_LIST")

RES_ARGS=()
PKGS=()
[ -n "$APP_EXTRA" ] && IFS=':' read -r -a PKGS <<< "$APP_EXTRA"

i=0
unpack() { # $1 = aar, $2 = classes destination, $3 = "res" to feed aapt
  local aar=$1 dest=$2 dir
  i=$((i + 1))
  dir=$AAR_ROOT/$(printf '%02d' $i)-$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if [ "$3" = res ]; then
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES_ARGS+=(-S "$dir/res")
    fi
    # an AAR whose R.txt is not empty has code that reads <its package>.R
    if [ -s "$dir/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
}

for aar in "${COMPILE_AARS[@]}"; do unpack "$aar" "$OUT/classes" res; done
for aar in "${TEST_AARS[@]}"; do
  case " ${COMPILE_AARS[*]} " in *" $aar "*) continue ;; esac
  unpack "$aar" "$OUT/test-classes" nores
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sed '/^$/d' | sort -u | paste -sd: -)

STUB_RES_ARGS=()
[ -d "$STUB_RES" ] && STUB_RES_ARGS=(-S "$STUB_RES")

ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

set -x
"$AAPT" package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${STUB_RES_ARGS[@]}" "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$APK"
