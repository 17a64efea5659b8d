#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied on the class path and, for "main", runs aapt
# to make R.java and the resource package that Robolectric loads.
#   android-resources.sh main   -> target/classes, target/generated-sources/r, target/resources.ap_
#   android-resources.sh test   -> target/test-classes
set -euo pipefail
cd "$(dirname "$0")/.."
scope="$1"
target=target
aars="$target/aars/$scope"
exploded="$target/aars/exploded-$scope"
classes="$target/classes"
[ "$scope" = test ] && classes="$target/test-classes"
mkdir -p "$exploded" "$classes"

for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$exploded/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  stamp="$classes/.aar-$name"
  if [ ! -e "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && { unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    touch "$stamp"
  fi
done

[ "$scope" = main ] || exit 0

out="$target/resources.ap_"
gen="$target/generated-sources/r"
if [ -e "$out" ] && [ -d "$gen" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$aars" -newer "$out" 2>/dev/null | head -1)" ]; then
  exit 0
fi
args=(-S src/main/res)
packages=()
for dir in "$exploded"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} -J "$gen" -F "$out"
