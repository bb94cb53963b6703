"""Copies each unpacked AAR's res/ into OUT/<aar>/, rewritten to what aapt 1 reads:
<id name="x"/> becomes <item type="id" name="x"/>, format="..." leaves <attr name="android:...">,
and folders qualified -v30 and above stay out."""
import os, re, shutil, sys

aars, out = sys.argv[1], sys.argv[2]
for name in sorted(os.listdir(aars)):
    src = os.path.join(aars, name, 'res')
    dst = os.path.join(out, name)
    if not os.path.isdir(src):
        continue
    stamp = os.path.join(out, name + '.done')
    if os.path.exists(stamp):
        continue
    shutil.rmtree(dst, ignore_errors=True)
    os.makedirs(dst)
    for folder in os.listdir(src):
        m = re.search(r'-v(\d+)', folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            data = open(os.path.join(src, folder, f), 'rb').read()
            if folder.startswith('values') and f.endswith('.xml'):
                text = data.decode('utf-8')
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
                data = text.encode('utf-8')
            open(os.path.join(dst, folder, f), 'wb').write(data)
    open(stamp, 'w').close()
