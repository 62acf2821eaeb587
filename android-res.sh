#!/usr/bin/env bash
# Android resources for a plain Maven build. Run by exec-maven-plugin (phase generate-sources) after
# maven-dependency-plugin has copied every AAR of the dependency tree (test scope too) to target/aar/:
#  1. unzips each AAR to target/aar/<name>/ and its classes.jar (and libs/*.jar) into target/classes,
#     so that javac, the tests and Robolectric see them (Maven puts no AAR on a class path);
#  2. compiles the resources (the app's first, then every AAR's res/) with Debian's aapt against the
#     API 29 framework-res.apk into target/resources.ap_ (with the AARs' assets), and writes R.java
#     for the app and, from each AAR's R.txt, for every library package that has resources (only the
#     library's own symbols, with the app's final values);
#  3. writes com/android/tools/test_config.properties, which Robolectric reads (binary resources).
set -euo pipefail
cd "$(dirname "$0")"
T=target AAR=target/aar GEN=target/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
CONFIG=$T/test-classes/com/android/tools/test_config.properties
pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }

if [ -f "$CONFIG" ] && [ -f "$T/resources.ap_" ] && [ -z "$(find src/main/res src/main/assets \
     "$MANIFEST" "$AAR" "$0" pom.xml -newer "$T/resources.ap_" -print -quit 2>/dev/null)" ]; then
  echo "android-res.sh: up to date"; exit 0
fi

if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  [ "$(id -u)" = 0 ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
  echo "android-res.sh: installing Debian packages aapt android-framework-res" >&2
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi

rm -rf "$GEN" "$T/assets" "$T/rtxt" "$T/ids"
mkdir -p "$GEN" "$T/assets" "$T/rtxt" "$T/ids/values" "$T/classes"
res=()
for a in "$AAR"/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # aapt2-era AARs (e.g. appcompat 1.3, material 1.3 and what they bring): aapt (1) knows no
    # <id name=".."/> shorthand and allows no format on an android: attr inside a declare-styleable
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  fi
  if [ -d "$d/assets" ]; then cp -R "$d/assets/." "$T/assets/"; fi
  if [ -s "$d/R.txt" ]; then cat "$d/R.txt" >> "$T/rtxt/$(pkg_of "$d/AndroidManifest.xml")"; fi
done
if [ -d src/main/assets ]; then cp -R src/main/assets/. "$T/assets/"; fi

# aapt (1) resolves no forward @id references and public.xml pins only declared ids: declare every id
{ grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res "$AAR"/*/res --include='*.xml' || true; } |
  sed 's/.*id\///' | sort -u |
  awk 'BEGIN { print "<resources>" } { print "  <item type=\"id\" name=\"" $0 "\"/>" } END { print "</resources>" }' \
  > "$T/ids/values/ids.xml"

APP_PKG=$(pkg_of "$MANIFEST")
LIB_PKGS=$(ls "$T/rtxt" | grep -vx "$APP_PKG" || true)
aapt package -f -m --auto-add-overlay --no-crunch -M "$MANIFEST" -S src/main/res "${res[@]}" -S "$T/ids" \
  -A "$T/assets" -I "$FW" -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_"

# library R classes hold the symbols of the library's own R.txt, with the app's values
for pkg in $LIB_PKGS; do
    mkdir -p "$GEN/${pkg//.//}"
    awk 'NR == FNR { keep[$2 " " $3]; next } ($2 " " $3) in keep' "$T/rtxt/$pkg" "$T/R.txt" | sort -s -k2,2 |
      awk -v pkg="$pkg" '
        BEGIN { print "package " pkg ";\n\npublic final class R {" }
        $2 != cur { if (cur != "") print "  }"; cur = $2; print "  public static final class " cur " {" }
        { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); print "    public static final " $1 " " $3 " = " v ";" }
        END { if (cur != "") print "  }"; print "}" }' > "$GEN/${pkg//.//}/R.java"
done

mkdir -p "$(dirname "$CONFIG")"
cat > "$CONFIG" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res.sh: $(( ${#res[@]} / 2 )) AAR res dirs; R.java for $APP_PKG and $(echo $LIB_PKGS | wc -w)" \
  "library packages"
