#!/usr/bin/env bash
# Makes R and the resource apk with Debian's aapt: the app's resources first, then those of every AAR
# that the dependency plugin copied into target/aar (their classes go into target/classes).
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
RES=(-S src/main/res)
PKGS=()
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes 
    [ -d "$dir/res" ] && RES+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && PKGS+=("$pkg")
done
for aar in target/test-aar/*.aar; do
    [ -e "$aar" ] || continue
    dir=target/test-aar/$(basename "$aar" .aar | sed 's/-[0-9.]*$//')
    mkdir -p "$dir"; unzip -qo "$aar" classes.jar -d "$dir"
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then
    EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
fi
aapt package -f -m --auto-add-overlay "${EXTRA[@]}" -M src/main/AndroidManifest.xml "${RES[@]}" \
    "${ASSETS[@]}" -I "$FRAMEWORK" -J target/generated-sources/r -F target/duerdict.ap_
