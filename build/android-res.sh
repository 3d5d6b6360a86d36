#!/usr/bin/env bash
# The Android part of the Maven build (exec-maven-plugin, phase generate-sources). Needs bash, unzip, perl, awk and
# Debian's aapt:   apt-get install -y aapt android-framework-res unzip
# Args: $1 project basedir, $2 build directory (target), $3 Maven local repository (${settings.localRepository})
# In : $2/aar.list, $2/test-aar.list   ':'-separated AAR files, written by maven-dependency-plugin:build-classpath
#      src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
# Out: $2/aar/<group.artifact-version>/   each AAR unzipped (AndroidManifest.xml, classes.jar, res/, R.txt, ...)
#      $2/classes/                        classes of every main AAR (so javac, kotlinc and surefire see them)
#      $2/test-classes/                   classes of test-scope AARs (androidx.test:monitor, espresso-idling-resource)
#      $2/generated-sources/aapt/**/R.java   R of the app (aapt) and of every AAR package with an R.txt (lib-r.awk)
#      $2/aapt/resources.ap_              compiled resources + binary manifest, for Robolectric (test_config.properties)
#      $2/aapt/R.txt                      every resource symbol and id
set -euo pipefail
BASE=$1 OUT=$2 REPO=${3%/}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/aapt
APK=$OUT/aapt/resources.ap_

for tool in "$AAPT" unzip perl awk; do
    command -v "$tool" >/dev/null || { echo "android-res.sh: $tool not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# ---- 1. unzip the AARs (new or changed ones only) ----
aar_dir_name() {   # /repo/androidx/core/core/1.3.2/core-1.3.2.aar -> androidx.core.core-1.3.2
    local rel=${1#"$REPO"/}; rel=${rel%/*}
    local version=${rel##*/} ga=${rel%/*}
    echo "$(echo "${ga%/*}" | tr / .).${ga##*/}-$version"
}
unzip_aars() {     # $1 list file, $2 unzip root; prints the unzipped dirs
    local f d files=() keep=" "
    mkdir -p "$2"
    [ -s "$1" ] && IFS=: read -r -a files < "$1" || true   # (the list has no final newline)
    for f in "${files[@]}"; do
        [ -n "$f" ] || continue
        d=$2/$(aar_dir_name "$f"); keep+="${d##*/} "
        if [ ! -f "$d/.unzipped" ] || [ "$f" -nt "$d/.unzipped" ]; then
            rm -rf "$d"
            unzip -q -o "$f" -d "$d"
            touch "$d/.unzipped"
        fi
        echo "$d"
    done
    for d in "$2"/*/; do   # AARs that are no longer dependencies
        d=${d%/}; [ -d "$d" ] || continue
        [[ $keep == *" ${d##*/} "* ]] || rm -rf "$d"
    done
}
# ---- 2. merge their classes.jar (and libs/*.jar) into a class output directory ----
# Only when the AAR set changed (marker META-INF/aar-classes.list); a changed set empties the directory first,
# so javac/kotlinc rebuild into it. com.android.support AARs go first: where an old support AAR and an androidx
# AAR hold the same class (support-compat vs androidx.core, the two versionedparcelable), androidx wins.
merge_classes() {  # $1 list of unzipped dirs (one a line), $2 class directory
    local marker=$2/META-INF/aar-classes.list d j
    if [ -f "$marker" ] && [ "$(cat "$marker")" == "$1" ]; then return 0; fi
    [ -f "$marker" ] && rm -rf "$2"
    mkdir -p "$2/META-INF"
    while IFS= read -r d; do
        [ -n "$d" ] || continue
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            if [ -f "$j" ]; then unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; fi
        done
    done < <(printf '%s\n' "$1" | awk '/\/com\.android\.support\./ { print; next } { rest = rest $0 "\n" } END { printf "%s", rest }')
    printf '%s' "$1" > "$marker"
}
main_aars=$(unzip_aars "$OUT/aar.list" "$OUT/aar")
test_aars=$(unzip_aars "$OUT/test-aar.list" "$OUT/test-aar")
merge_classes "$main_aars" "$OUT/classes"
merge_classes "$test_aars" "$OUT/test-classes"

# ---- 3. aapt: resources of the app and of every AAR -> R.java + resources.ap_ ----
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
if [ -f "$APK" ] && [ -d "$GEN" ] && \
   [ -z "$(find "$MANIFEST" "$BASE/src/main/res" "$OUT/aar" ${asset_args[1]:+"${asset_args[1]}"} -newer "$APK" -print -quit 2>/dev/null)" ]; then
    exit 0   # resources up to date
fi
# App resources first: with several -S, aapt lets the leftmost definition win; --auto-add-overlay adds the rest.
# Library res dirs are copied to $OUT/aar-res and made acceptable to aapt 1 by aar-res-fix.pl.
rm -rf "$OUT/aar-res" "$GEN" "$APK"
mkdir -p "$GEN" "${APK%/*}"
res_args=()
[ -d "$BASE/src/main/res" ] && res_args=(-S "$BASE/src/main/res")
lib_res=()
declare -A lib_rtxt   # AAR package -> its R.txt file(s)
for m in "$OUT"/aar/*/AndroidManifest.xml; do
    [ -f "$m" ] || continue
    d=${m%/AndroidManifest.xml}
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        r=$OUT/aar-res/${d##*/}
        mkdir -p "$r" && cp -r "$d/res/." "$r/"
        lib_res+=("$r"); res_args+=(-S "$r")
    fi
    # AAR code refers to <its manifest package>.R, whose fields its R.txt lists
    pkg=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
    if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then lib_rtxt[$pkg]+="$d/R.txt "; fi
done
[ ${#lib_res[@]} -eq 0 ] || perl "$BASE/build/aar-res-fix.pl" "${lib_res[@]}"

echo "android-res.sh: aapt with $(( ${#res_args[@]} / 2 )) res dirs; R for the app + ${#lib_rtxt[@]} AAR packages"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
    -I "$FRAMEWORK" \
    -J "$GEN" --output-text-symbols "${APK%/*}" \
    -F "$APK"

# ---- 4. an R class for every AAR package ----
# (aapt --extra-packages would copy ALL symbols into each: 66 MB of Java for 40 packages, ~10 s more javac)
for pkg in "${!lib_rtxt[@]}"; do
    out=$GEN/$(echo "$pkg" | tr . /)/R.java
    [ -f "$out" ] && continue          # the app's own package: aapt wrote it, with every symbol
    mkdir -p "${out%/*}"
    # shellcheck disable=SC2086  # the R.txt list is meant to split into words
    awk -v pkg="$pkg" -f "$BASE/build/lib-r.awk" ${lib_rtxt[$pkg]} "${APK%/*}/R.txt" > "$out"
done
