#!/bin/sh
# Packages src/main/res with Debian's aapt2 so that each resource gets the id R.java holds.
# Usage: package-res.sh ANDROID_JAR OUT_DIR (from the project's root; Maven runs it).
set -e
mkdir -p "$2"
# Stable ids from R.java; a styleable's index constants name its attrs, its array holds their ids.
awk '$4 == "class" { type = $5 }
$4 == "int[]" { styleable = $5; gsub(/.*\{|\}.*/, ""); split($0, attrs, /, */); next }
$4 == "int" { id = $7 + 0; t = type
  if (t == "styleable") { t = "attr"; sub("^" styleable "_", "", $5); id = attrs[id + 1] }
  printf "com.peldera.stgm:%s/%s = 0x%08x\n", t, $5, id }' \
  src/main/java/com/peldera/stgm/R.java > "$2/stable-ids.txt"
aapt2 compile --dir src/main/res -o "$2/res.zip"
aapt2 link -I "$1" --manifest src/main/AndroidManifest.xml --min-sdk-version 21 \
  --stable-ids "$2/stable-ids.txt" -o "$2/res.apk" "$2/res.zip"
