#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into TARGET/aars, links the app's resources with theirs,
# writes R.java for the app and each AAR package, and puts each AAR's classes on the class path.
set -euo pipefail
target=$(realpath -m "${1:-target}")
aars=$target/aars
gen=$target/generated-sources/r
fixed=$target/aar-res
mkdir -p "$gen" "$fixed" "$target/classes" "$target/aar-test-classes" "$target/test-classes/com/android/tools"

res_args=() packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    case $name in
      monitor|espresso-idling-resource|junit|core-ktx|ext-junit) out=$target/aar-test-classes ;;
      *) out=$target/classes ;;
    esac
    unzip -qo "$dir/classes.jar" -d "$out"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 wants <item type="id" name="…"/> where newer AARs write <id name="…"/>.
    rm -rf "${fixed:?}/$name" && cp -r "$dir/res" "$fixed/$name"
    find "$fixed/$name" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$fixed/$name")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.talbeto.medievaldynasty
EOF
