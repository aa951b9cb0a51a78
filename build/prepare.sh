#!/usr/bin/env bash
# Prepares the Maven build (run by exec-maven-plugin in generate-sources, with the build folder):
#  1. unpacks the AARs that maven-dependency-plugin copied and puts their classes on the class path
#     (the build's classes folder), as Maven puts no AAR on a class path;
#  2. links src/main/res with the AARs' resources by Debian's aapt2 into the R classes (the app's
#     package, each library's package and the other R packages that the code imports) and into
#     resources.ap_, which Robolectric loads; build/stable-ids.py keeps the ids that the code's id
#     classes hold;
#  3. copies src/main/java into the sources of the build, less the files that README.md lists as
#     left out (lines "- `src/main/java/...`: reason" under "## Files left out").
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/aar-res" "$out/generated-sources/r"

# Debian's framework-res.apk is API 29; androidx core names android:attr/lStar (API 31). A second
# framework table holds that one attribute under the id that the platform gives it.
extra_fw="$out/framework-extra/extra.apk"
if [ ! -f "$extra_fw" ]; then
  mkdir -p "$out/framework-extra/res/values"
  cat > "$out/framework-extra/res/values/attrs.xml" <<'XML'
<resources>
    <attr name="lStar" format="float" />
    <public type="attr" name="lStar" id="0x01010647" />
</resources>
XML
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android" />' \
    > "$out/framework-extra/AndroidManifest.xml"
  "$aapt2" compile --dir "$out/framework-extra/res" -o "$out/framework-extra/res.zip"
  "$aapt2" link --manifest "$out/framework-extra/AndroidManifest.xml" "$out/framework-extra/res.zip" -o "$extra_fw"
fi

# 1. AARs. The classes folder is laid anew each build, so no class of an earlier build stays.
rm -rf "$out/classes"; mkdir -p "$out/classes"
pkgs=()
libflats=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar-res/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # An AAR built on the old support library (RecyclerView, v4 view and util classes, annotations)
    # gets its classes renamed to androidx's, as Android's jetifier does in a Gradle build
    # (build/Relocate.java, ASM).
    if [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -acE 'android/support/(v7/widget/RecyclerView|v4/(view|util)/|annotation/)' >/dev/null; then
      java -cp "$(ls "$out"/asm/*.jar | paste -sd:)" "$root/build/Relocate.java" "$dir/classes.jar" "$dir/classes.jetified.jar"
      mv "$dir/classes.jetified.jar" "$dir/classes.jar"
    fi
    # The link is against API 29's framework: resources for newer platforms are left out.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9])' -exec rm -rf {} +
      "$aapt2" compile --dir "$dir/res" -o "$dir/res.flat.zip"
    fi
    touch "$dir/.done"
  fi
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$out/classes"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -f "$dir/res.flat.zip" ]; then libflats+=(-R "$dir/res.flat.zip"); pkgs+=("$pkg"); fi
done

# 2. Resources and R
app_pkg=com.Ralmemex.hyt
# R classes that the code imports in packages of its own (app.core.resources.R and the rest).
while read -r p; do pkgs+=("$p"); done < <(grep -rhoE '^import [A-Za-z0-9_.]+\.R(\.[a-z]+)?$' "$root/src/main/java" \
  | sed -E 's/^import //; s/\.R(\.[a-z]+)?$//' | grep -vx "$app_pkg" | sort -u)
python3 "$root/build/stable-ids.py" "$out/stable-ids.txt"
rm -f "$out/app-res.flat.zip"
"$aapt2" compile --dir "$root/src/main/res" -o "$out/app-res.flat.zip"
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$app_pkg" | sort -u | paste -sd: -)
"$aapt2" link -I "$framework" -I "$extra_fw" --manifest "$root/src/main/AndroidManifest.xml" --auto-add-overlay \
  -A "$root/src/main/assets" \
  --extra-packages "$extra" "${libflats[@]}" "$out/app-res.flat.zip" --stable-ids "$out/stable-ids.txt" \
  --java "$out/generated-sources/r" -o "$out/resources.ap_"
# Where the code holds an R class of its own (androidx/lifecycle/*/R.java), that one stands.
(cd "$root/src/main/java" && find . -name R.java) | while read -r r; do rm -f "$out/generated-sources/r/$r"; done

# 3. Sources in the build
src="$out/included-sources"
rm -rf "$src"; mkdir -p "$src"
sed -n '/^## Files left out/,/^## /p' "$root/README.md" | sed -nE 's/^- `src\/main\/java\/([^`]+)`.*/\1/p' > "$out/left-out.txt"
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' \
  | grep -vxF -f "$out/left-out.txt" | tar -cf - -T - | tar -xf - -C "$src")
