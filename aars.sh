#!/bin/sh
# Unpacks every AAR in $1 into its own folder and its classes into $2, then runs aapt on the app's
# resources and each library's, making R for the app and for every library with resources in $3.
set -e
aars=$1 classes=$2 target=$3
mkdir -p "$classes" "$target/generated-sources/r"
res="" packages=""
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
    done
    rm -rf "$classes/META-INF"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages${packages:+:}$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
