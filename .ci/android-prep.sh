#!/bin/sh
# .ci/android-prep.sh PROJECT_DIR BUILD_DIR -- run by maven-antrun (generate-sources).
# For every AAR that maven-dependency-plugin copied to BUILD_DIR/aar/{main,test}/*.aar:
# extract classes.jar + libs/ (the pom unzips them into classes/test-classes), and res/ of the
# main AARs. Then Debian's aapt builds R.java for the app and each library package, and the
# resource apk that Robolectric loads.
set -e
P=$1; T=$2; G=$T/generated-sources/aapt
[ -d "$P/node_modules/react-native-wechat-lib" ] || (cd "$P" && npm ci --ignore-scripts --no-audit --no-fund)
S=""; X=""
for a in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"
  # unzip exits 11 when some names are absent (most AARs have no libs/, some no res/)
  unzip -qo "$a" classes.jar 'libs/*' AndroidManifest.xml 'res/*' -d "$d" >/dev/null || [ $? -eq 11 ]
  case $a in */aar/test/*) continue;; esac
  [ -d "$d/res" ] || continue
  # Debian's aapt (Android 10) knows neither the <id/> tag nor android:lStar (API 31).
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
  S="$S -S $d/res"
  X="$X:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
rm -rf "$G"; mkdir -p "$G"
aapt package -f -m --auto-add-overlay --extra-packages "${X#:}" -J "$G" \
  -M "$P/src/main/AndroidManifest.xml" -S "$P/src/main/res" $S \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
