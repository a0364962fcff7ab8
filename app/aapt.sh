#!/usr/bin/env bash
# Makes R for the app's R package and for every AAR package, and the resource APK that
# Robolectric loads, with Debian's aapt v1; then writes Robolectric's test_config.properties.
# Args: <project root> <unpacked AAR dir> <target dir> <R package>
set -euo pipefail
root=$1 aars=$2 target=$3 pkg=$4
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
# The stand-in server's ports: 18080/18081, or others in a helper's worktree (/work/wt/*) so that
# test runs in several checkouts at once don't answer each other; the resources' loopback URLs and
# the tests' server (stub-ports.properties) follow.
port=18080
top=$(cd "$root" && pwd)
case "$top" in /work/wt/*) port=$((18100 + $(echo "$top" | cksum | cut -d' ' -f1) % 200 * 2));; esac
resdir="$root/src/main/res"
if [ "$port" != 18080 ]; then
  rm -rf "$target/res-ports"; cp -r "$resdir" "$target/res-ports"; resdir="$target/res-ports"
  grep -rl '127.0.0.1:1808[01]' "$resdir" | xargs -r sed -i "s/127.0.0.1:18080/127.0.0.1:$port/g; s/127.0.0.1:18081/127.0.0.1:$((port + 1))/g"
fi
printf 'stub.http.port=%s\nstub.ws.port=%s\n' "$port" "$((port + 1))" > "$target/stub-ports.properties"
res=(-S "$resdir")
extra=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
