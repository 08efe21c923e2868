#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks each library AAR that copy-dependencies left in
# target/aar: its classes go into target/classes, its resources are fixed up for Debian's aapt
# (v1), which then makes R for the app and for each library package, and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/../.."
out=target/aar-unpacked
rm -rf "$out"
mkdir -p "$out" target/classes target/generated-sources/r
res_args=()
packages=()
for aar in target/aar/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes
    fi
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# aapt v1 does not know these aapt2 forms.
find "$out" -path '*/res/*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' \
    -e 's/"@id\//"@+id\//g' \
    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/generated-sources/r -F target/resources.ap_
