#!/usr/bin/env bash
# Build step, run by Maven: unpacks the AARs copied to target/aar, puts their classes into
# target/classes, and runs Debian's aapt over src/main/res and each AAR's res, giving the R
# sources (target/generated-sources/r) and the resource apk that Robolectric loads (target/res.apk).
set -e
cd target
rm -rf aars generated-sources/r && mkdir -p aars classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
  dir=aars/$(basename "$aar" .aar)
  mkdir -p "$dir" && (cd "$dir" && jar xf "../../$aar")
  if [ -f "$dir/classes.jar" ]; then (cd classes && jar xf "../$dir/classes.jar"); fi
  if [ -d "$dir/res" ]; then
    # aapt v1 does not know <id name="..."/>
    grep -rl '<id ' "$dir/res" | xargs -r sed -i 's/<id /<item type="id" /g'
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J generated-sources/r -F res.apk
