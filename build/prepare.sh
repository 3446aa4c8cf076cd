#!/usr/bin/env bash
# Android steps Maven has no plugin for (see ../shared/android-build.md):
# 1. unpack the AndroidX/library AARs that maven-dependency-plugin copied to target/aar: their
#    classes go into target/classes, their res folders to aapt;
# 2. Debian's aapt makes R (app + AAR packages + build/r-packages.txt) and target/resources.ap_;
# 3. mirror src/main/java into target/sources, less the first-commit files that
#    build/excluded/*.txt list (not compiled yet); Kotlin and javac compile that mirror.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
target="${1:-$root/target}"
fw=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/aar-x" "$target/generated-sources/r"
res_args=(); pkgs=()
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name="$(basename "$aar" .aar)"; dir="$target/aar-x/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
    # aapt (v1) rejects <id name="x"/> in values files, and a format on a reference to an
    # android: attribute.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
if [ -f "$root/build/r-packages.txt" ]; then
  while IFS= read -r p; do [ -n "$p" ] && [ "${p:0:1}" != "#" ] && pkgs+=("$p"); done < "$root/build/r-packages.txt"
fi
extra="$(IFS=:; echo "${pkgs[*]:-}")"

stamp="$target/generated-sources/r/.stamp"
# Assets go into the resource table too: Robolectric's binary mode reads them from there.
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
if [ ! -f "$stamp" ] || [ -n "$(find "$root/src/main/res" "$root/src/main/AndroidManifest.xml" "$root/build" "${assets[@]:1}" -newer "$stamp" -print -quit)" ]; then
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  aapt package -f -m --auto-add-overlay --non-constant-id \
    -J "$target/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" -I "$fw" \
    ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
  touch "$stamp"
fi

# The source mirror.
rm -rf "$target/sources"; mkdir -p "$target/sources"
excl="$target/excluded.txt"
cat "$root"/build/excluded/*.txt 2>/dev/null | sed -e 's/#.*//' -e 's/[[:space:]]*$//' | grep -v '^$' | sort -u > "$excl" || true
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) \
  | comm -23 - "$excl" | while IFS= read -r f; do
    mkdir -p "$target/sources/$(dirname "$f")"
    ln -s "$root/src/main/java/$f" "$target/sources/$f"
  done
