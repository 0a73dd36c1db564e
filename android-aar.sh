#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aar (main)
# and target/aar-test (test only), puts their classes into target/classes or target/test-classes, and
# links their resources with the app's through Debian's aapt into R (target/generated-sources/r) and
# target/resources.ap_, which Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
framework=/usr/share/android-framework-res/framework-res.apk
res=() packages=()
for aar in target/aar/*/*.aar target/aar-test/*/*.aar; do
  dir=${aar%/*} out=target/classes
  if [[ $dir == target/aar-test/* ]]; then
    [[ -d target/aar/${dir##*/} ]] && continue
    out=target/test-classes
  fi
  rm -rf "$dir/x" && mkdir -p "$dir/x" "$out"
  unzip -qo "$aar" -d "$dir/x"
  for jar in "$dir"/x/classes.jar "$dir"/x/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  [[ -d $dir/x/res ]] || continue
  # Debian's aapt1 reads neither <id name=".."/> nor the API 31 attribute android:lStar.
  find "$dir/x/res" -name '*.xml' -path '*values*' -exec sed -i \
    -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' {} +
  res+=(-S "$dir/x/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -1)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
