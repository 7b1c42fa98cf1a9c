#!/bin/bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin
# has copied every AAR dependency, transitive ones too, to target/aar/.
# 1. unpacks each AAR; its classes.jar and libs/*.jar go into target/classes, which Maven
#    puts on the compile and the test class path;
# 2. runs Debian's aapt over src/main/res and the res/ of each AAR that has resources,
#    writing R.java for the app's package, for each such AAR's package and for the packages
#    given in $3, and the compiled resources target/resources.ap_ that Robolectric loads.
# Needs: apt-get install aapt android-framework-res (and unzip).
# usage: aapt.sh <project.basedir> <project.build.directory> [pkg.one:pkg.two]
set -euo pipefail
shopt -s nullglob
base=$1 out=$2 pkgs=${3:-}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
res=(-S "$base/src/main/res")   # first -S wins: the app's resources override the AARs'
if [ -d "$base/src/main/assets" ]; then res+=(-A "$base/src/main/assets"); fi
mkdir -p "$out/classes" "$out/generated-sources/r"
for a in "$out"/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out/classes"; fi
  done
  if [ -n "$(ls -A "$d"/res 2>/dev/null)" ]; then
    res+=(-S "$d"/res)
    pkgs+=${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -n1)
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$fw" -J "$out/generated-sources/r" -F "$out/resources.ap_" ${pkgs:+--extra-packages "$pkgs"}
