#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here, run in generate-sources:
# 1. unpacks each AAR that dependency:copy-dependencies put in target/aars/<scope>/: its classes.jar and
#    libs/*.jar into target/classes (test scope: target/test-classes), its res/ for aapt;
# 2. runs Debian's aapt over the manifest, src/main/res and the AARs' res/, which writes the R classes into
#    target/generated-sources/r and the resource apk (target/app.ap_) that Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
# project packages that use an R of their own package
own_packages=com.cydavo.http:com.cydavo.online:com.cydavo.feedbacklib:com.cydavo.scale.activities

res_args=(-S "$base/src/main/res")
packages=$own_packages
for scope_dir in "$target"/aars/*/; do
    scope=$(basename "$scope_dir")
    out=$target/classes
    [ "$scope" = test ] && out=$target/test-classes
    mkdir -p "$out"
    for aar in "$scope_dir"*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$target/aar/$name
        if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ] || [ ! -f "$out/.aar-$name" ]; then
            rm -rf "$dir" && mkdir -p "$dir"
            (cd "$dir" && jar xf "$aar")
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -f "$jar" ] && (cd "$out" && jar xf "$jar")
            done
            touch "$dir/.unpacked" "$out/.aar-$name"
        fi
        # androidx.* res clashes with the support library's (same attrs): their classes only
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ $name != androidx.* ]]; then
            res_args+=(-S "$dir/res")
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            packages=$packages:$pkg
        fi
    done
done

apk=$target/app.ap_
manifest=$base/src/main/AndroidManifest.xml
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# aapt rewrites every R class: skip it when no input changed since the last run
if [ -f "$apk" ] && [ -z "$(find "$manifest" "$base/src/main/res" "${assets[@]:1}" "$target/aar" -newer "$apk" -print -quit)" ]; then
    exit 0
fi
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" "${res_args[@]}" "${assets[@]}" \
    -J "$target/generated-sources/r" --extra-packages "$packages" -F "$apk"
# the app's classes inline R's ids: compile them again against the new R
rm -rf "$target/classes/com/cydavo" "$target/test-classes/com/cydavo"
