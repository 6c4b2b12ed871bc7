#!/usr/bin/env bash
# Android part of the Maven build (run by maven-antrun-plugin in generate-sources):
# 1. unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes.jar into
#    target/classes (javac and Robolectric see them there), its res/ and manifest for aapt;
# 2. runs Debian's aapt: R for the app, its own sub-packages and every library package with
#    resources, into target/generated-sources/r, and the resource apk target/resources.ap_;
# 3. builds the JNI library native-lib (src/main/c) into target/native with the machine's gcc.
# Argument: the JDK home (for the JNI headers).
set -euo pipefail
java_home=${1:-${JAVA_HOME:-}}
t=target
mkdir -p "$t/classes" "$t/aar-unpacked" "$t/generated-sources/r" "$t/native" "$t/no-sourcepath"

res_args=(-S src/main/res)
packages=(com.dornevo.picselector com.github.piasy.biv.loader.glide)
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar-unpacked/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -q -o "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*'
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$extra" \
    -F "$t/resources.ap_"

if [ -n "$java_home" ] && [ ! -d "$java_home/include" ] && [ -d "$java_home/../include" ]; then
    java_home="$java_home/.."
fi
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$t/native/libnative-lib.so" src/main/c/native-lib.c
