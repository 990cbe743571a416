#!/usr/bin/env bash
# Unpacks the build's AARs (classes onto target/classes) and runs aapt over the app's resources
# and every AAR's, giving R for the app, its libraries, com.rahbal and com.orm, and the resources
# apk that Robolectric reads. Called by Maven in generate-sources.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
exploded="$target/aar-exploded"
rdir="$target/generated-sources/r"
mkdir -p "$target/classes" "$exploded"
rm -rf "$rdir"; mkdir -p "$rdir"

res_args=(); packages="com.rahbal:com.orm"
for aar in "$target"/aar-files/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$exploded/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; fi
  done
  # AndroidX AARs (pulled by Firebase) clash with support 28 in aapt: their classes only.
  case "$name" in androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    case ":$packages:" in *":$pkg:"*) ;; *) packages="$packages:$pkg" ;; esac
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" --custom-package com.dranotor.bookflight --extra-packages "$packages" \
  -A "$base/src/main/assets" -F "$target/resources.ap_"

# The first commit keeps some generated files (Manifest, library R): no second copy.
(cd "$rdir" && find . -name '*.java') | while read -r f; do
  if [ -f "$base/src/main/java/$f" ]; then rm "$rdir/$f"; fi
done
