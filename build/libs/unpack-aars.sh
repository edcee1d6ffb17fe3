#!/usr/bin/env bash
# Unzips each AAR in $1/aars: its classes (and bundled jars) into $1/classes, its res/ into
# $1/aar-res/<name>/res with its AndroidManifest.xml beside it. aapt 1 can't read a few newer
# resource forms; they are mended in this copy of the res, a line each.
set -euo pipefail
t=$1
stamp=$t/aar-res/.done
[ -f "$stamp" ] && [ "$(ls "$t/aars")" = "$(cat "$stamp")" ] && exit 0
rm -rf "$t/aar-res" "$t/aar-tmp"; mkdir -p "$t/aar-res" "$t/aar-tmp" "$t/classes"
for aar in "$t"/aars/*.aar; do
  n=$(basename "$aar" .aar)
  d=$t/aar-tmp/$n
  mkdir -p "$d"; (cd "$d" && unzip -qo "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$t/classes" && unzip -qo "$j" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' 2>/dev/null || true)
  done
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    mkdir -p "$t/aar-res/$n"; cp -r "$d/res" "$t/aar-res/$n/res"; cp "$d/AndroidManifest.xml" "$t/aar-res/$n/"
    [ -f "$d/R.txt" ] && cp "$d/R.txt" "$t/aar-res/$n/"
  fi
done
res=$t/aar-res
# API 31+ attribute unknown to the API 29 framework-res: dropped (build/app/resources.sh puts it
# back into the R classes' styleables).
grep -rl 'android:lStar' "$res" | xargs -r sed -i '/android:lStar/d'
# <id name="x"/> is read by aapt 1 only as <item type="id" name="x"/>.
grep -rlE '<id name=' "$res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g'
# A format on a framework attribute is refused by aapt 1: dropped.
grep -rlE '<attr [^>]*name="android:' "$res" | xargs -r sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
# A layout that names an id declared further down (@id/ before its @+id/) is refused by aapt 1.
find "$res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
# A percentage dimen is refused by aapt 1; the same value as a fraction-format item is read.
grep -rlE '<dimen name="[^"]+">[0-9.]+%</dimen>' "$res" | xargs -r sed -i -E 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
# Resources for API 30 and later name framework resources that the API 29 framework-res here lacks:
# left out, so the lower-API forms serve.
find "$res" -mindepth 3 -maxdepth 3 -type d -regex '.*-v3[0-9][^/]*' -exec rm -rf {} +
rm -rf "$t/aar-tmp"
ls "$t/aars" > "$stamp"
