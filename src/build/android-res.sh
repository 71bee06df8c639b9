#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources) after copy-dependencies put the AARs in target/aar/{main,test}:
# unzips them, puts their classes.jar + libs/*.jar into target/classes (test-only AARs: target/test-classes),
# rewrites aapt2-only syntax in their res/, then links app res/ + AAR res/ with Debian's aapt v1 against
# framework-res.apk (API 29) into target/android/resources.ap_ and R.java (app package, EXTRA_PACKAGES and each
# AAR package whose R the byte code uses; same ids everywhere) in target/generated-sources/r.
# usage: android-res.sh BASEDIR BUILD_DIR [EXTRA_PACKAGES (colon-separated)]
set -euo pipefail
BASE=$1
OUT=$2
EXTRA=${3:-}
FW=/usr/share/android-framework-res/framework-res.apk

for tool in aapt unzip; do
  command -v "$tool" >/dev/null ||
    { echo "android-res.sh: $tool not found; run: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "android-res.sh: $FW not found; run: apt-get install android-framework-res" >&2; exit 1; }

# explode DIR: unzip each DIR/*.aar into DIR/<name>/ and print those folders, sorted
explode() {
  local aar
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    rm -rf "${aar%.aar}"
    unzip -q -o "$aar" -d "${aar%.aar}"
    echo "${aar%.aar}"
  done
}

# classes DEST AAR_DIR...: unzip the AARs' classes.jar and libs/*.jar into DEST
classes() {
  local dest=$1 root jar; shift
  mkdir -p "$dest"
  for root in "$@"; do
    for jar in "$root"/classes.jar "$root"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}

# aapt1_compat AAR_DIR: rewrite what aapt v1 rejects in AGP-built res/ (same meaning for aapt2):
#  <id name="x"/>                              -> <item type="id" name="x"/>  (Found tag id where item is expected)
#  <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/> (Attribute "android:alpha" has already been defined)
#  ="@id/x" before the "@+id/x" defining it    -> ="@+id/x"                    (No resource found that matches the given name)
aapt1_compat() {
  find "$1/res" -path '*/values*/*.xml' -type f -exec sed -E -i \
    -e 's#<id([[:space:]/>])#<item type="id"\1#g' -e 's#</id>#</item>#g' \
    -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:)#\1\2#g' \
    -e 's#(<attr[^>]*name="android:[^"]*")([^>]*) format="[^"]*"#\1\2#g' {} +
  find "$1/res" -name '*.xml' -type f ! -path '*/values*/*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -n 1; }

mkdir -p "$OUT/android"
explode "$OUT/aar/main" > "$OUT/android/main-aars.txt"
explode "$OUT/aar/test" > "$OUT/android/test-aars.txt"
mapfile -t MAIN < "$OUT/android/main-aars.txt"
mapfile -t TEST < "$OUT/android/test-aars.txt"
classes "$OUT/classes" "${MAIN[@]}"
classes "$OUT/test-classes" "${TEST[@]}"

# R classes that the libraries' byte code refers to, e.g. androidx/core/R$styleable
{ grep -rhoaE --include='*.class' '[A-Za-z0-9_/]+/R\$' "$OUT/classes" || true; } | sort -u > "$OUT/android/r-refs.txt"

RES=(-S "$BASE/src/main/res")          # the app first: on a clash the first -S wins
PKGS=()
[ -n "$EXTRA" ] && PKGS+=("$EXTRA")
for root in "${MAIN[@]}"; do
  if [ -d "$root/res" ]; then
    aapt1_compat "$root"
    RES+=(-S "$root/res")
  fi
  pkg=$(package_of "$root")
  if grep -qxE "L?${pkg//.//}/R\\$" "$OUT/android/r-refs.txt"; then
    PKGS+=("$pkg")
  fi
done

GEN=$OUT/generated-sources/r
rm -rf "$GEN"
mkdir -p "$GEN"
[ ${#PKGS[@]} -gt 0 ] && EXTRA_ARGS=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")") || EXTRA_ARGS=()
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${RES[@]}" \
  -J "$GEN" \
  "${EXTRA_ARGS[@]}" \
  -F "$OUT/android/resources.ap_"
# assets are added with jar: aapt 1 refuses file names that are not ASCII
[ -d "$BASE/src/main/assets" ] && jar --update --no-manifest --file "$OUT/android/resources.ap_" -C "$BASE/src/main" assets
echo "android-res.sh: ${#MAIN[@]} AARs (+${#TEST[@]} test-only); R for the app and ${PKGS[*]}"
