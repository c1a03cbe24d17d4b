# Stand-in for the content servers: writes <target>/server/hosts (for -Djdk.net.hosts.file) and
# <target>/server/keystore.p12 (one certificate for every name in hosts.list, password changeit),
# when missing or older than hosts.list. Usage: sh stubs/server/keys.sh <target dir>
# The names point at a loopback address of this checkout's own (from its path), so that several
# checkouts on one machine can each run their server on port 443.
l="$(dirname "$0")/hosts.list"
d="$1/server"
names=$(grep -v '^#' "$l")
mkdir -p "$d"
sum=$(echo "$d" | cksum | cut -d' ' -f1)
printf '127.0.0.1 localhost\n127.0.%s.%s %s\n' $((sum % 250 + 1)) $((sum / 250 % 250 + 1)) "$(echo $names)" > "$d/hosts"
if [ ! -f "$d/keystore.p12" ] || [ "$l" -nt "$d/keystore.p12" ]; then
    rm -f "$d/keystore.p12"
    keytool -genkeypair -keystore "$d/keystore.p12" -storetype PKCS12 -storepass changeit \
        -alias server -keyalg RSA -keysize 2048 -validity 36500 -dname CN=tmw.example \
        -ext SAN=$(echo $names | sed 's/^/dns:/; s/ /,dns:/g')
fi
