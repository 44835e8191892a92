#!/usr/bin/env bash
# Build step (run by the pom): unpacks each AAR, puts its classes on the class path and links
# src/main/res with the AARs' res/ through Debian's aapt into R.java and the resource apk.
#   $1 list of AAR files   $2 unpack dir   $3 classes dir   $4 target dir   $5 framework-res.apk
set -euo pipefail
list=$1 aars=$2 classes=$3 target=$4 framework=$5
for f in $(tr ':' ' ' < "$list"); do
  d="$aars/$(basename "$(dirname "$(dirname "$(dirname "$f")")")")-$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
res=(-S src/main/res)
pkgs=()
for aar in "$aars"/*/; do
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] && res+=(-S "$aar"res)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)
  [ -n "$pkg" ] && [ -d "$aar"res ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
