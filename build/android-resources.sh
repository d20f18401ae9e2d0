#!/usr/bin/env bash
# Build step (Maven generate-sources): unpacks the AAR dependencies that Maven copied to
# target/aars, compiles the app's and the libraries' resources with aapt into R classes and the
# resource apk that Robolectric reads, and makes the certificate of the web-API replacement server.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aars
classes=$target/classes
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x "META-INF/*" -d "$classes" > /dev/null
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$framework" -J "$gen" ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.norvedex.location.gpsmap.navigation
PROPS

# The web-API replacement (stubs/) answers for these hosts over TLS with this certificate; the
# tests and the start trust it through javax.net.ssl.trustStore.
certs=$target/webapi
if [ ! -f "$certs/truststore.p12" ]; then
  mkdir -p "$certs"
  keytool -genkeypair -alias webapi -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=webapi -storetype PKCS12 -keystore "$certs/keystore.p12" -storepass changeit \
    -ext SAN=dns:maps.googleapis.com,dns:maps.gstatic.com,dns:api.openweathermap.org,dns:openweathermap.org,dns:cdn2.iconfinder.com
  keytool -exportcert -rfc -alias webapi -keystore "$certs/keystore.p12" -storepass changeit -file "$certs/webapi.cer"
  keytool -importcert -noprompt -alias webapi -file "$certs/webapi.cer" \
    -storetype PKCS12 -keystore "$certs/truststore.p12" -storepass changeit
fi
