#!/usr/bin/env bash
# Packages the app's resources with the libraries' (first -S wins: the app's own come first) into
# one resource apk for Robolectric, and writes the R classes: the app's as unnamed.R, io.fenteno.R
# and com.zaldeno.router_admin.R (which leftovers import), and one R for each library package with just the symbols of its own R.txt, all
# with the ids of this one packaging.
# Usage: resources.sh <project dir> <target dir> <libraries' unpacked res dir>
set -euo pipefail
top=$1; t=$2; libres=$3
fw=/usr/share/android-framework-res/framework-res.apk
out=$t/generated-sources/r; work=$t/aapt
rm -rf "$out" "$work"; mkdir -p "$out" "$work"
sargs=(-S "$top/src/main/res")
for d in "$libres"/*/; do sargs+=(-S "$d/res"); done
aapt package -f --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" "${sargs[@]}" \
  -A "$top/src/main/assets" -I "$fw" -J "$work" --custom-package unnamed \
  --output-text-symbols "$work" -F "$t/app-resources.ap_"
for pkg in unnamed io.fenteno com.zaldeno.router_admin; do
  mkdir -p "$out/${pkg//.//}"
  sed "s/^package unnamed;/package $pkg;/" "$work/R.java" > "$out/${pkg//.//}/R.java"
done
# Library R classes: the symbols each library declares, with the values of the packaging above.
for d in "$libres"/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != unnamed ] && [ "$pkg" != io.fenteno ] || continue
  f=$out/${pkg//.//}/R.java
  [ -f "$f" ] && continue
  mkdir -p "$(dirname "$f")"
  awk -v pkg="$pkg" '
    FNR==NR { key=$2" "$3; line[key]=$0; next }
    { key=$2" "$3; if (key in line && !(key in seen)) { seen[key]=1; l=line[key]; split(l,p," ");
        v=l; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); typ[p[2]]=typ[p[2]] "    public static " (p[1]=="int[]" ? "int[] " : "int ") p[3] " = " v ";\n" } }
    END { print "package " pkg ";\n\npublic final class R {";
          for (ty in typ) print "  public static final class " ty " {\n" typ[ty] "  }";
          print "}" }' "$work/R.txt" "$d/R.txt" > "$f"
done
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/app-resources.ap_
android_merged_assets=$top/src/main/assets
PROPS
