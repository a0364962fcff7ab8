#!/usr/bin/env bash
# Unpacks each AAR in $1/aars into $1/aar/<name>/ and merges its classes.jar (and libs/*.jar)
# into $1/classes. aapt v1 rejects the aapt2 shorthand <id name="x"/>: rewritten on the copy.
set -euo pipefail
target=$1
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aars/*.aar; do
  name=$(basename "$f" .aar)
  dir="$target/aar/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$f" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -s "$jar" ]; then unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 1 ]; fi
    # Kotlin finds a library's top-level functions (androidx core-ktx) through its module file.
    if [ -s "$jar" ]; then unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; fi
  done
  # aapt v1 also takes a format on an android: attr for a redefinition, and an @id/ that a
  # layout names before another file declares it for a missing resource.
  # The support library is there for the classes that arouter-api calls; its res repeat androidx core's.
  case $name in support-compat-*) rm -rf "$dir/res" ;; esac
  if [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -path '*values*' -print0 |
      xargs -0 -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g'
    find "$dir/res" -name '*.xml' -path '*layout*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  fi
  touch "$dir/.done"
done
