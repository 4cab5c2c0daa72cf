#!/usr/bin/env bash
# Run by Maven (generate-sources): puts each AAR's classes on the class paths and compiles the
# app's resources with the AARs' resources through Debian's aapt, which writes R.java for the app
# and for each AAR package that has resources, and the resource package that Robolectric loads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "android.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/robolectric"
res_args=() packages=()
for scope in main test; do
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for aar in "$T"/aar/"$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$T/aar/unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" ${extra:+--extra-packages "$extra"} -A src/main/assets \
  -J "$T/generated-sources/r" -F "$T/robolectric/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
echo "android_resource_apk=$(pwd)/$T/robolectric/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
