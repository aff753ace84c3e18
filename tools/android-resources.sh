#!/usr/bin/env bash
# Android glue for the Maven build, run by exec-maven-plugin in generate-sources (see pom.xml):
#  1. unpacks each AAR that maven-dependency-plugin listed (target/aar/main.list, test.list) and
#     puts its classes (classes.jar, libs/*.jar) into target/classes (test-only AARs:
#     target/test-classes), where javac, surefire and exec see them;
#  2. runs aapt over src/main/res + the AARs' res, linked against Debian's framework-res.apk
#     (API 29 on Debian 12, API 34 on Debian 13):
#     R.java with final ids for the app and for every library package (--extra-packages) into
#     target/generated-sources/r, and the compiled resources into target/resources.ap_;
#  3. writes com/android/tools/test_config.properties, which tells Robolectric to use them.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
base=$1 target=$2 app_package=$3      # ${project.basedir} ${project.build.directory} manifest package
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  echo "android-resources.sh: needs aapt and $fw: apt-get install aapt android-framework-res" >&2
  exit 1
fi

main_aars=() all_aars=()
IFS=: read -r -a main_aars < "$target/aar/main.list" || true
IFS=: read -r -a all_aars < "$target/aar/test.list" || true

res_args=() asset_args=()               # the first -S wins where names clash: the app's own
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && asset_args+=(-A "$base/src/main/assets")
packages=()

for aar in "${all_aars[@]}"; do
  [ -n "$aar" ] || continue
  test_only=true
  for m in "${main_aars[@]}"; do [ "$m" = "$aar" ] && test_only=false && break; done
  if $test_only; then classes=$target/test-classes; else classes=$target/classes; fi
  dir=$target/aar/$(basename "$aar" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" "$classes"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    # aapt (v1) reads <item type="id" name="x"/> but not the short <id name="x"/> of aapt2
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$dir/.done"
  fi
  $test_only && continue                # test-only AARs give classes only
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  # a library with a non-empty R.txt has code that reads <its package>.R at run time
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ] && [ "$pkg" != "$app_package" ]; then packages+=("$pkg"); fi
  fi
done

gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$fw" "${res_args[@]}" "${asset_args[@]}" \
  -J "$gen" "${extra[@]}" -F "$target/resources.ap_"

conf=$target/test-classes/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
