#!/usr/bin/env bash
# Links the app's resources with Debian's aapt, as the Android build would: unzips the AndroidX AARs
# that Maven copied, writes R.java for the app and for each library package that has resources,
# writes the resources APK (with the assets) that Robolectric loads, and puts each AAR's classes
# on the class path (main AARs in target/classes, test-only ones in target/test-classes).
set -euo pipefail
target=${1:-target}
aars=$target/aar
gen=$target/generated-sources/r
rm -rf "$aars/unpacked" "$gen"
mkdir -p "$aars/unpacked" "$gen" "$target/classes" "$target/test-classes"
res_args=()
packages=()
for aar in "$aars"/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/unpacked/$name
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$aars/main/$name.aar" ]; then classes=$target/classes; else classes=$target/test-classes; fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -f "$aars/main/$name.aar" ]; then
    # aapt v1 does not know the <id name="x"/> form of lifecycle and savedstate.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -0 wav \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_"
