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
# aapt 1 can't read android:lStar (unpack-aars.sh drops it), so the styleables above lack it: each
# framework attribute that a library's R.txt gives a styleable goes back into that styleable's array
# with the framework id the library names, and the index fields follow the array, kept sorted.
awk -v merged="$work/R.txt" '
  function ids(l) { sub(/^[^{]*[{] */, "", l); sub(/ *[}].*$/, "", l); gsub(/ /, "", l); return l }
  function hex8(h) { h = substr(h, 3); while (length(h) < 8) h = "0" h; return "0x" h }
  FILENAME != merged { if ($1 == "int[]") { last = $3; split(ids($0), lib, ",") }
    else if ($2 == "styleable" && substr(hex8(lib[$4 + 1]), 1, 4) == "0x01") { fw[$3] = hex8(lib[$4 + 1]); own[$3] = last }
    next }
  { line[++n] = $0; if ($1 == "int[]") { last = $3; arr[last] = ids($0) } else if ($2 == "styleable") { has[$3] = 1; of[n] = last } }
  END {
    for (f in fw) if (!(f in has) && (own[f] in arr)) {
      s = own[f]; if (!(s in old)) old[s] = arr[s]
      if (index(arr[s], fw[f]) == 0) arr[s] = arr[s] (arr[s] == "" ? "" : ",") fw[f]
      added[s] = added[s] " " f "=" fw[f] }
    for (s in old) { k = split(arr[s], a, ","); for (i = 2; i <= k; i++) for (j = i; j > 1 && (a[j] "") < (a[j - 1] ""); j--) { t = a[j]; a[j] = a[j - 1]; a[j - 1] = t }
      arr[s] = ""; for (i = 1; i <= k; i++) { pos[s, a[i]] = i - 1; arr[s] = arr[s] (i > 1 ? ", " : "") a[i] } }
    for (i = 1; i <= n; i++) { $0 = line[i]
      if ($1 == "int[]" && ($3 in old)) { print "int[] styleable " $3 " { " arr[$3] " }"; k = split(added[$3], a, " ")
        for (j = 1; j <= k; j++) { split(a[j], p, "="); print "int styleable " p[1] " " pos[$3, p[2]] } }
      else if ((i in of) && (of[i] in old)) { split(old[of[i]], a, ","); print "int styleable " $3 " " pos[of[i], a[$4 + 1]] }
      else print }
  }' "$libres"/*/R.txt "$work/R.txt" > "$work/R-all.txt"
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
          print "}" }' "$work/R-all.txt" "$d/R.txt" > "$f"
done
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/app-resources.ap_
android_merged_assets=$top/src/main/assets
PROPS
