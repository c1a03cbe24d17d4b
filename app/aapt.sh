#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied, makes R and the resource APK with
# Debian's aapt (v1), and puts the AARs' classes where javac and the tests find them.
set -e
target="$1"
cd "$target"
rm -rf aars generated-sources/r
mkdir -p aars generated-sources/r classes
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "aars/$n"
  unzip -qo "$f" -d "aars/$n"
  [ -f "aars/$n/classes.jar" ] && unzip -qo "aars/$n/classes.jar" -d classes -x 'META-INF/*'
  for j in "aars/$n"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes -x 'META-INF/*'; done
  if [ -d "aars/$n/res" ]; then
    # aapt v1 rejects some forms that aapt2 writes.
    find "aars/$n/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    find "aars/$n/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
  fi
done
res=""
packages=""
for d in aars/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  packages="$packages:$p"
done
main=../src/main
aapt package -f -m -M $main/AndroidManifest.xml -S $main/res $res --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_ --extra-packages "${packages#:}"
