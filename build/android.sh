#!/usr/bin/env bash
# Android build step run by Maven (generate-sources): puts the classes of every AAR dependency on the
# class path (main ones in target/classes, test-only ones in target/test-classes) and runs Debian's
# aapt over the app's and the libraries' resources, making R (final ids) and target/resources.ap_,
# the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-x" "$t/generated-sources/aapt"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/aapt"
resargs=() packages=()
for aar in "$t"/aar-test/*.aar; do
  name=$(basename "$aar" .aar)
  out="$t/classes"; [ -f "$t/aar/$name.aar" ] || out="$t/test-classes"
  x="$t/aar-x/$name"; mkdir -p "$x"; unzip -qo "$aar" -d "$x"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null; done
  # material's resources need a newer aapt; the app uses its classes only
  [ "$out" = "$t/classes" ] && [ "${name%%-[0-9]*}" != material ] || continue
  if [ -d "$x/res" ]; then
    find "$x/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    resargs+=(-S "$x/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$x/R.txt" ] && [ "$pkg" != androidx.cardview ]; then packages+=("$pkg"); fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${resargs[@]}" \
  -J "$t/generated-sources/aapt" --extra-packages "$extra" -F "$t/resources.ap_"
