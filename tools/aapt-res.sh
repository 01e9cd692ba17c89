#!/usr/bin/env bash
# Run by maven-antrun-plugin in generate-sources:  aapt-res.sh <basedir> <build dir> <jar tool>
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}/*.aar and puts their
#     classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test-only AARs);
#  2. builds the resources with Debian's aapt (v1) against Debian's framework-res.apk (API 29):
#       target/aapt/resources.ap_              app + AAR resources, binary (Robolectric's default mode)
#       target/generated-sources/aapt/**/R.java R classes of the AAR packages; the app's own R is hand-written
#       target/test-classes/com/android/tools/test_config.properties   where Robolectric finds the .ap_
set -euo pipefail
base=$1
build=$2
jar=${3:-jar}
aars=$build/aar
out=$build/aapt
gen=$build/generated-sources/aapt
fw=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
app_r=$base/src/main/java/${app_pkg//.//}/R.java
props=$build/test-classes/com/android/tools/test_config.properties
stamp=$build/classes/META-INF/aapt-res.stamp

# up to date? (inputs: pom.xml -> the AAR set, manifest, res/, hand-written R, this script)
if [ -f "$stamp" ] && [ -f "$props" ] && [ -z "$(find "$base/pom.xml" "$0" "$manifest" "$base/src/main/res" \
     "$base/src/main/assets" "$app_r" "$aars/main" "$aars/test" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  echo "aapt-res: up to date"
  exit 0
fi
command -v aapt >/dev/null || { echo "aapt-res: aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "aapt-res: $fw missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$out" "$gen" "$aars/x"
mkdir -p "$out/r" "$gen"

# 1. unpack each AAR into target/aar/x/<scope>/<group.artifact-version>/, its classes into the scope's output
overlays=()
pkgs=()
for scope in main test; do
  case $scope in main) dest=$build/classes ;; test) dest=$build/test-classes ;; esac
  mkdir -p "$dest"
  for aar in "$aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$aars/x/$scope/$(basename "$aar" .aar)
    mkdir -p "$d"
    (cd "$d" && "$jar" xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$dest" && "$jar" xf "$j")
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
    if [ -d "$d/res" ]; then
      # aapt v1 (Android 10) knows neither the <id name=".."/> short form of newer AARs nor the framework
      # attribute android:lStar (API 31) that androidx.core's ColorStateListItem styleable lists
      find "$d/res" -name '*.xml' -path '*/values*' \
        -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"\/>/d' {} +
      overlays+=(-S "$d/res")
    fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$app_pkg" | paste -sd: -)

# 2. one aapt run: app res first (it wins), AAR res dirs as overlays, the app's assets; -m: R.java per package directory
aapt package -f --auto-add-overlay \
  -M "$manifest" -S "$base/src/main/res" "${overlays[@]}" -A "$base/src/main/assets" \
  -I "$fw" -F "$out/resources.ap_" -m -J "$out/r" --extra-packages "$extra" \
  --output-text-symbols "$out"

# the ids in the hand-written app R must be the ones aapt gave (res/values/public.xml pins them)
status=0
while read -r type name id; do
  got=$(awk -v t="$type" -v n="$name" '$2==t && $3==n {print $4}' "$out/R.txt")
  if [ "$got" != "$id" ]; then
    echo "aapt-res: $type/$name is ${got:-missing} in resources.ap_ but $id in $app_r" >&2
    status=1
  fi
done < <(sed -n -e 's/.*class \([a-z]*\) {.*/T \1/p' \
                -e 's/.*static \(final \)\{0,1\}int \([A-Za-z0-9_]*\) *= *\(0x[0-9a-fA-F]*\);.*/I \2 \3/p' "$app_r" |
         awk '$1=="T"{t=$2} $1=="I"{print t, $2, tolower($3)}')
[ $status = 0 ] || exit 1
# drop aapt's copy of the app R so that the hand-written one is the only com.dratatec.vpn.R
rm -f "$out/r/${app_pkg//.//}/R.java"
cp -r "$out/r/." "$gen/"
find "$gen" -type d -empty -delete

mkdir -p "$(dirname "$props")"
cat > "$props" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$manifest
android_custom_package=$app_pkg
EOF
mkdir -p "$(dirname "$stamp")" && touch "$stamp"
echo "aapt-res: ${#pkgs[@]} AARs unpacked, resources.ap_ from $((${#overlays[@]} / 2)) AAR res dirs, R for ${extra//:/ }"
